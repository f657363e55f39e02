function listFiles() {
  var xhr = new XMLHttpRequest();
  xhr.open('GET', '/files');
  xhr.onload = function () {
    var list = document.getElementById('files');
    list.innerHTML = '';
    JSON.parse(xhr.responseText).forEach(function (f) {
      var item = document.createElement('li');
      var link = document.createElement('a');
      link.href = '/files/' + encodeURIComponent(f.name);
      link.textContent = f.name + ' (' + f.size + ')';
      item.appendChild(link);
      list.appendChild(item);
    });
  };
  xhr.send();
}

function upload(form) {
  var input = form.elements['file'];
  if (!input.files.length) {
    return false;
  }
  var file = input.files[0];
  var state = document.getElementById('state');
  var nameRequest = new XMLHttpRequest();
  nameRequest.open('POST', '/filename');
  nameRequest.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  nameRequest.onload = function () {
    var data = new FormData();
    data.append('file', file);
    var xhr = new XMLHttpRequest();
    xhr.open('POST', '/files');
    xhr.onload = function () {
      state.textContent = xhr.responseText === 'finish' ? '上传完成：' + file.name : '上传失败';
      listFiles();
    };
    xhr.send(data);
  };
  nameRequest.send('filename=' + encodeURIComponent(file.name));
  return false;
}
